// Stand-in for LemonHello: one button of a prompt (text, optional colour, what a tap does).
package net.lemonsoft.lemonhello;

import net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate;

/**
 * Holds a button's text and tap delegate; the colour stays null unless the int constructor
 * supplied one.
 */
public class LemonHelloAction {

    private final String title;
    private final Integer titleColor;
    private final LemonHelloActionDelegate delegate;

    public LemonHelloAction(String title, LemonHelloActionDelegate delegate) {
        this(title, null, delegate);
    }

    public LemonHelloAction(String title, int titleColor, LemonHelloActionDelegate delegate) {
        this(title, Integer.valueOf(titleColor), delegate);
    }

    private LemonHelloAction(String title, Integer titleColor, LemonHelloActionDelegate delegate) {
        this.title = title;
        this.titleColor = titleColor;
        this.delegate = delegate;
    }

    String getTitle() {
        return title;
    }

    Integer getTitleColor() {
        return titleColor;
    }

    LemonHelloActionDelegate getDelegate() {
        return delegate;
    }
}

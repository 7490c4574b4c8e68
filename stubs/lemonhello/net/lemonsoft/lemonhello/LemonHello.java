// Stand-in for LemonHello: ready-made prompt dialogs (information, warning, error) whose buttons are added as actions.
package net.lemonsoft.lemonhello;

public class LemonHello {

    public static LemonHelloInfo getInformationHello(String title, String content) {
        return new LemonHelloInfo("\u2139", title, content);
    }

    public static LemonHelloInfo getWarningHello(String title, String content) {
        return new LemonHelloInfo("\u26A0", title, content);
    }

    public static LemonHelloInfo getErrorHello(String title, String content) {
        return new LemonHelloInfo("\u2716", title, content);
    }
}

/*
 * EventBus message of the web view screen: whether the page's video is playing (the page answers
 * getVideoPlay with it), which decides between closing the video and going back in the page.
 */
package com.torrerio.mywebviewmodule.entity;

public class MyEvent {
    public Boolean videoPlay;
}

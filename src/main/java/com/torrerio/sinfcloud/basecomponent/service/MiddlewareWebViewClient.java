/*
 * The web pages' middleware client: a link of AgentWeb's client chain that leaves every page event
 * to the next client (the page's own WebViewClient).
 */
package com.torrerio.sinfcloud.basecomponent.service;

import com.just.agentweb.MiddlewareWebClientBase;

public class MiddlewareWebViewClient extends MiddlewareWebClientBase {
}

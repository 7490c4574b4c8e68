// Stand-in for AgentWeb: its WebViewClient, android's own.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}

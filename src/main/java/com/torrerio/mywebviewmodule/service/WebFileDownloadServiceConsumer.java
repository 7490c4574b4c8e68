/*
 * RxJava Consumer that captures four strings and a WebFileDownloadService at construction. On each
 * accept it passes them, in constructor order, together with the emitted value cast to String, to
 * a static method on WebFileDownloadService. A non-String emission fails the cast with
 * ClassCastException.
 */
package com.torrerio.mywebviewmodule.service;

import io.reactivex.rxjava3.functions.Consumer;

public final class WebFileDownloadServiceConsumer implements Consumer {
  public final String firstArg;

  public final String secondArg;

  public final WebFileDownloadService downloadService;

  public final String thirdArg;

  public final String fourthArg;

  public WebFileDownloadServiceConsumer(String str, String str2,
      WebFileDownloadService webFileDownloadService, String str3, String str4) {
    this.firstArg = str;
    this.secondArg = str2;
    this.downloadService = webFileDownloadService;
    this.thirdArg = str3;
    this.fourthArg = str4;
  }

  @Override
  public final void accept(Object obj) {
    WebFileDownloadService._lambda$Sjssb8oZfT_4Id6jLXyvEPCz7E4(this.firstArg, this.secondArg, this.downloadService, this.thirdArg, this.fourthArg, (String) obj);
  }
}

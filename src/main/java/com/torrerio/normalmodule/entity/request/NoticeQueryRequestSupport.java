/*
 * Declares an empty public class with no fields, methods or explicit superclass.
 */
package com.torrerio.normalmodule.entity.request;

public class NoticeQueryRequestSupport  {
}

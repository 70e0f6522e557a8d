/*
 * Decides whether a message type string is shown. Eleven content types such as text, image and
 * voice answer true, and every other type answers false.
 */
package com.youzan.mobile.zanim.model;

public final class MessageKt {
   public static final boolean messageNeedShow(String type) {
      // A switch on a String calls hashCode, so a null type throws NullPointerException instead of
      // returning false.
      switch(type) {
      case "card":
      case "image":
      case "link":
      case "location":
      case "multicard":
      case "music":
      case "news":
      case "scan":
      case "text":
      case "video":
      case "voice":
         return true;
      default:
         return false;
      }
   }
}

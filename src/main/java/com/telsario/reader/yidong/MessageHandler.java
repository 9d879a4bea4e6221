/*
 * Handler for the content activity; for message code 100 it reads msg.obj's text as an integer.
 */
package com.telsario.reader.yidong;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {
  final ContentInfoActivity activity;

  MessageHandler(ContentInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 100:
        Integer.parseInt(msg.obj.toString());
        break;
    }
  }
}

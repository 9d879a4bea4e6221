// Stand-in for the UMPay Huafubao (话付宝) phone-bill pay SDK's error callback (obfuscated name b_2): the
// SDK reports a pay step that cannot start with a code and a message; true means the app showed it.
package com.umpay.huafubao;

public interface b_2 {
	boolean a(int code, String msg);
}

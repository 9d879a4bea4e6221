package com.telsario.reader.android.exo;

public final class R {
}

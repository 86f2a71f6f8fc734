package com.mivorio.dev678166.app756550;

import android.os.Parcelable;

/**
 * An audio track handed on in an intent.
 */
public interface AudioItem extends Parcelable {
}

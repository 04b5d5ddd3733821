/*
 * Plain mutable holder for one keyed row. toString joins version, rowId, source, key, value and
 * timestamp with "|", and leaves label out.
 */
package com.common.lib.core.data;

import android.text.TextUtils;

public final class Record {

  public int version;
  public int rowId;
  public String source;
  public String key;
  public String value;
  public String label;
  public long timestamp;

  @Override
  public final String toString() {
    Object[] fields = new Object[] {version, rowId, source, key, value, timestamp};
    return TextUtils.join("|", fields);
  }
}

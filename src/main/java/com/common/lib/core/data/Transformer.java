/*
 * Maps a string and a salt to a result string. Only transform declares TransformException.
 */
package com.common.lib.core.data;

public interface Transformer {

  public String transformChecked(String primal, String salt);

  public String transform(String primal, String salt) throws TransformException;
}

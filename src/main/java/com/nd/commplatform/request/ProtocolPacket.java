/*
 * Holds one protocol message, made of a command number and a string-keyed parameter map.
 */
package com.nd.commplatform.request;

import java.util.HashMap;

public class ProtocolPacket
{
  protected int command;
  protected int requestIndex;
  protected int retryIndex;
  protected HashMap params;

  public ProtocolPacket(int command)
  {
    this(command, -1, -1);
  }

  private ProtocolPacket(int command, int requestIndex, int retryIndex)
  {
    this.command = command;
    // Both indexes start at -1 whatever arguments arrive, and no shown code changes them.
    this.requestIndex = -1;
    this.retryIndex = -1;
    this.params = new HashMap();
  }

  private int getRequestIndex()
  {
    return this.requestIndex;
  }

  private int getRetryIndex()
  {
    return this.retryIndex;
  }

  private void clearParams()
  {
    this.params.clear();
  }

  public final int getCommand() {
    return this.command;
  }

  public final Object getParam(String key) {
    return this.params.get(key);
  }

  public final Object putParam(String key, Object value) {
    // Because the key is removed first, the put always returns null.
    this.params.remove(key);
    return this.params.put(key, value);
  }

  public final Object removeParam(String key) {
    return this.params.remove(key);
  }

  public final void releaseParams()
  {
    // After this call, getParam, putParam and removeParam throw NullPointerException, so call it
    // last.
    this.params = null;
  }
}

/*
 * Holds four independent boolean flags and a title and summary string as a mutable value object
 * with plain getters and setters. Nothing validates or links the fields, so callers own any rule
 * between them.
 */
package com.solsatra.android91.gand.glofta7nd.installer.utils;

final class ConfigState
{
	private boolean active = false;
	private boolean visible = false;
	private boolean locked = false;
	private boolean ready = false;
	/**
	 * Both strings start empty rather than null, but the setters store whatever they are given,
	 * null included, and the getters return it unchanged.
	 */
	private String title = "";
	private String summary = "";
	
	public ConfigState() {}
	
	public final void setTitle(String title)
	{
		this.title = title;
	}
	
	public final void setActive(boolean active)
	{
		this.active = active;
	}
	
	public final boolean isActive()
	{
		return this.active;
	}
	
	public final void setSummary(String summary)
	{
		this.summary = summary;
	}
	
	public final void setVisible(boolean visible)
	{
		this.visible = visible;
	}
	
	public final boolean isVisible()
	{
		return this.visible;
	}
	
	public final void setLocked(boolean locked)
	{
		this.locked = locked;
	}
	
	public final boolean isLocked()
	{
		return this.locked;
	}
	
	public final void setReady(boolean ready)
	{
		this.ready = ready;
	}
	
	public final boolean isReady()
	{
		return this.ready;
	}
	
	public final String getTitle()
	{
		return this.title;
	}
	
	public final String getSummary()
	{
		return this.summary;
	}
}

/*
 * Mutable holder for a text string, which starts empty, and an enabled flag, which starts true,
 * with no checks on either.
 */
package com.solsatra.android91.gand.glofta7nd.installer.utils;

final class ResultState
{
	private boolean enabled = true;
	private String text = "";
	
	public final void setText(String text)
	{
		this.text = text;
	}
	
	public final void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}
	
	public final boolean isEnabled()
	{
		return this.enabled;
	}
	
	public final String getText()
	{
		return this.text;
	}
}

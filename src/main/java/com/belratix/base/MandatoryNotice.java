/*
 * A plain data holder that adds text, HTML, url, button and action fields to DisplayNotice.
 */
package com.belratix.base;

public class MandatoryNotice extends DisplayNotice
{
	public String	text;
	
	public String	html;
	public String	url;
	public boolean	hasButton;
	public String	action;
}

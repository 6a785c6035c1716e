package com.talmerex.MediaPlayer.glrender;

/**
 * @class MRect The output rectangle of a display context, in pixels
 * */
public class MRect {
	/**
	 * Edges in pixels; the shown code does not keep right ≥ left or bottom ≥ top.
	 */
	public int left;
	public int top;
	public int right;
	public int bottom;
}

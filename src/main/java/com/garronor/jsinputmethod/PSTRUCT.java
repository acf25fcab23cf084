package com.garronor.jsinputmethod;

/**
 * One point of a swipe stroke. action holds MotionEvent.ACTION_DOWN, ACTION_MOVE or ACTION_UP, or
 * -1 for a historical point.
 */
class PSTRUCT
{
	int iX;
	int iY;
	int action;

	PSTRUCT()
	{
	}
}

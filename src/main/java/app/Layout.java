package app;

/**
 * Space kept free at the bottom of the score screen for an ad banner; 0, since no banner is
 * shown there.
 */
final class Layout
{
	/**
	 * Not final, so callers read it at run time instead of a compiled-in constant.
	 */
	static int bottomOffset = 0;
}

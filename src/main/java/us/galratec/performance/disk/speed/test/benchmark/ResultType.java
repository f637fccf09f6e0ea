package us.galratec.performance.disk.speed.test.benchmark;

/**
 * Used to filter / branch on the type of result received from a test.
 */
public enum ResultType 
{
	/** Result terminated prematurely */
	None,
	/** Failure during test execution */
	Exception,
	/** Successful Read/Write test */
	ReadWrite
}

package us.galratec.performance.disk.speed.test.benchmark;

/** Holds the results of a test. */
public class TestResult 
{
	private final Object data;
	private final ResultType type;
	private final TestConfig config;

	/** Null result */
	TestResult(TestConfig config)
	{
		this(config, ResultType.None, null);		
	}
	
	/** Successful results */
	TestResult(TestConfig config, long readNanos, long writeNanos) 
	{
		this(config, ResultType.ReadWrite, new Timing(readNanos, writeNanos));
	}

	/** Failure result */
	TestResult(TestConfig config, Throwable result)
	{
		this(config, ResultType.Exception, result);
	}
	
	private TestResult(TestConfig config, ResultType type, Object data)
	{
		this.config = config;
		this.type = type;
		this.data = data;
	}

	public ResultType getType() 
	{
		return type;
	}
	
	public TestConfig getConfig()
	{
		return config;
	}

	/** Results should be Read/Write type to get timing information from */
	public Timing getTiming() 
	{
		// Null for None and Exception results, so callers must check the type first.
		return getType() == ResultType.ReadWrite ? (Timing)data : null;
	}

	public Throwable getException() 
	{
		return getType() == ResultType.Exception ? (Throwable)data : null;
	}

}

/**
 * Parse error that can carry the parser position and a nested cause. The three-argument
 * constructor joins message, position description and cause into one message and copies line and
 * column, which otherwise stay -1.
 */
public class XmlParseException extends Exception {
	public int line = -1;
	public int column = -1;
	public Throwable cause;
	
	public XmlParseException(String msg) {
		super(msg);
	}
	
	public XmlParseException(String msg, PullParser parser, Throwable cause) {
		super(
			(msg == null ? "" : msg + " ") + 
			(parser == null ? "" : "(position:" + parser.getPositionDescription() + ") ") +
			(cause == null ? "" : "caused by: " + cause)
		);
		
		if (parser != null) {
			line = parser.getLineNumber();
			column = parser.getColumnNumber();
		}

		this.cause = cause;
	}

	public void printStackTrace() {
		if (cause == null) {
			super.printStackTrace(); 
		} 
		else { 
			// Holding the lock on System.err keeps the header line and the cause's trace together
			// against other output that locks it.
			synchronized(System.err) {
				System.err.println(super.getMessage() + "; nested exception is:");
				cause.printStackTrace(); 
			}
		}
	}
}

package app.exec;

/**
 * Runs an Action and hands back whatever the action returns.
 */
public interface Runner {

	/**
	 * Represents an action to be run.
	 */
	public static interface Action {
		
		/**
		 * Execute this action, returning a result.
		 * 
		 * @return the result.
		 */
		Object execute();
	}

	/**
	 * Executes the action.
	 * 
	 * @param action the action.
	 * @return the result.
	 */
	Object run(Action action);
}

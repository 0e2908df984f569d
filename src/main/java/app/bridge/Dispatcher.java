/*
 * Contract with two boolean checks on a Request and a factory that turns an Input into an
 * EventFlow.
 */
package app.bridge;

import request.Request;

import input.Input;

import flow.EventFlow;

/**
 * Checks a Request, then builds an EventFlow from an Input.
 */
public interface Dispatcher {

    EventFlow createResult(Input input);

    boolean isSupported(Request request);
    
    boolean isEnabled(Request request);


}

/*
 * A request holder for the Google package with a single field: the name of what to execute.
 */
package com.nf.google;

public class CallData {
    //执行名称
    public String executeName;
}

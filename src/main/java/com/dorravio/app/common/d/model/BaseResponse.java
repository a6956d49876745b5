/*
 * Serializable response with a public int code and String msg1; each converter builds a new
 * ApiResponse or ApiResponse2 and copies code into code and msg1 into desc.
 */
package com.dorravio.app.common.d.model;

import java.io.Serializable;

public class BaseResponse implements Serializable {
	private static final long serialVersionUID = -1477609349345966116L;
	public int code;
	public String msg1;
	
	public ApiResponse toLzyResponse(){
		ApiResponse apiResponse = new ApiResponse<>();
		apiResponse.code = this.code;
		apiResponse.desc = this.msg1;
		return apiResponse;
	}
	
	
	public ApiResponse2 toQueryVoLzyResponse() {
		ApiResponse2 apiResponse = new ApiResponse2<>();
		apiResponse.code = this.code;
		apiResponse.desc = this.msg1;
		return apiResponse;
	}
}

/*
 * Serializable response body holding a code, a message and GetListModal entries in
 * server_response.
 */
package com.drarafen.web_services;

import java.io.Serializable;
import java.util.ArrayList;

public class ApiResponse implements Serializable {


    public String responseCode;

    public String responseMessage;

    public ArrayList<GetListModal> server_response;

}

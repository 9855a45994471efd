/*
 * Serializable server_response entry with id, path, image and videoId strings.
 */
package com.drarafen.web_services;

import java.io.Serializable;

@SuppressWarnings("serial")
public class GetListModal implements Serializable {

    public String id;
    public String path;
    public String image;
    public String videoId;
}

package com.drarafen.model;

/**
 * One tile of the home and category lists: its image and its name.
 */
public class HomeListModel {

    public int imageId;

    public String imageName;
}

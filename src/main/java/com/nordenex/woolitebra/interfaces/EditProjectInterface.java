/*
 * Callback that receives a project's old and new name and location.
 */
package com.nordenex.woolitebra.interfaces;

public interface EditProjectInterface {

    public void setProjectInfo(String oldName, String oldLocation, String newName, String newLocation);
}

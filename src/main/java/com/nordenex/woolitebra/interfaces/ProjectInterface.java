/*
 * Gives access to a Project through a single getter.
 */
package com.nordenex.woolitebra.interfaces;

import com.nordenex.woolitebra.model.Project;

public interface ProjectInterface {

    public Project getProject();
}

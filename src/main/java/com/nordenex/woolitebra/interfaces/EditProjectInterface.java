package com.nordenex.woolitebra.interfaces;

public interface EditProjectInterface {

    public void setProjectInfo(String name, String location, String level, String lotMix);
}

package com.elnorel.spycatsquad;

public interface ItemFactory {

    public interface Item {

        Response process(HttpRequest2 info);

        HttpRequest2 getTaskInfo();

        int getId();

        int getWidth();

        int getHeight();
    }

    Response create(Item item);
}

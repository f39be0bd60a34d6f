package com.galvorio.thekingscup;

/**
 * A player, known by name.
 */
public class TKCPlayer {

    private String name;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

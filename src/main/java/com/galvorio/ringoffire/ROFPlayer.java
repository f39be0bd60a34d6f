package com.galvorio.ringoffire;

/**
 * @class   ROFPlayer
 * @generalUse A player, known by name.
 */
public class ROFPlayer {
    /* The name of the player. */
    private String name;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

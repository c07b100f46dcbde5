// Stand-in for FactionsUUID's Relation: how two factions relate.
package com.massivecraft.factions.struct;

public enum Relation {
    MEMBER, ALLY, NEUTRAL;

    public boolean isMember() {
        return this == MEMBER;
    }

    public boolean isAlly() {
        return this == ALLY;
    }
}

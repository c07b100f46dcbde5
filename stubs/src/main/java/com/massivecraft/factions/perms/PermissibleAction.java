// Stand-in for FactionsUUID's PermissibleAction: the actions a claim's permissions cover.
package com.massivecraft.factions.perms;

public enum PermissibleAction {
    BUILD, DESTROY
}

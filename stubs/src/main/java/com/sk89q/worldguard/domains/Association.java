// Stand-in for WorldGuard's Association: how a subject relates to a region.
package com.sk89q.worldguard.domains;

public enum Association {
    OWNER, MEMBER, NON_MEMBER
}

// Stand-in for the ACF command framework (co.aikar), written from this plug-in's callers.
package net.dorlelio.eliteenchantments.acf;

/**
 * Base of a command class. Its @CommandAlias names the root command, and its public methods marked
 * @Default or @Subcommand are the handlers (see PaperCommandManager).
 */
public abstract class BaseCommand {
}

package letto;

import at.letto.ServerConfiguration;

/** Serverkonfiguration dieses Servers (isLinux aus ServerConfiguration) */
public class ServerConfigurationLettoserver extends ServerConfiguration {
}

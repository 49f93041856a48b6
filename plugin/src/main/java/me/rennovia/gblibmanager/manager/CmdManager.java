/*
 * Builds commands as fields joined by "||" and parses them back; Client starts its announcement
 * with the marker fields and compares incoming lines against the close marker.
 */
package me.rennovia.gblibmanager.manager;

import java.util.StringTokenizer;

public class CmdManager {
	String command = "(CMD)";
	String done = "(DONE)";
	String close = "(CLOSE)";
	String newserver = "(NEWSERVER)";
	
	public String outCmd(String... cmd) {
		
		StringBuilder sb = new StringBuilder();
        // For example, outCmd("(CMD)", "a") gives "(CMD)||a".
        for( int i = 0; i < cmd.length; i++ ) {
            if( i > 0 ) {
                sb.append( "||" );
            }
            sb.append( cmd[i] );
        }

        return sb.toString();
		
	}
	
	public String[] inCmd(String cmd) {
		return cmd.split("\\|\\|");
	}
	
	public StringTokenizer inCmdToken(String cmd) {
		// Each '|' is its own delimiter here, and empty tokens are dropped.
		return new StringTokenizer(cmd, "||");
	}
	
	public boolean decriptCmd(String cmd, String... input) {
		
		if (cmd == null) {
			return false;
		}
		
		// Without "||", the command splits into single characters.
		String[] cmds = cmd.split("");
		if (cmd.contains("||")) {
			cmds = cmd.split("\\|\\|");
		}
		
		return decriptCmd(cmds, input);
	}
	
	public boolean decriptCmd(String[] cmd, String... input) {
		
		
		// True when every input equals the matching leading field ignoring case; empty input
		// matches.
		for (int i = 0; i < input.length; i++) {
			if (i >= cmd.length || !cmd[i].equalsIgnoreCase(input[i])) {
				return false;
			}
		}
		
		return true;
		
	}
	
}

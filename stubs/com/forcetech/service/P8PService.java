/* Stand-in for one of the ForceTech P2P engine services (not served); see P2p_AService. */
package com.forcetech.service;

public class P8PService extends P2p_AService {
}

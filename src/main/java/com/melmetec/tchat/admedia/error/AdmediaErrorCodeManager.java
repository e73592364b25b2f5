/*
 * Supplies the error codes for this module by collecting every value of the public server error
 * enum into one list for the inherited manager.
 */
package com.melmetec.tchat.admedia.error;

import com.melmetec.tchat.error.ServerErrorCodeMgr;
import com.melmetec.tchat.error.ServerPublicErrorCodeEnum;

import java.util.ArrayList;
import java.util.Arrays;

public class AdmediaErrorCodeManager extends ServerErrorCodeMgr {

	@Override
	public ArrayList<Enum> getServerErrorEnumList() {
		ArrayList<Enum> list = new ArrayList<Enum>();
		// Each inner array is one enum's values(); adding another enum's values() to this outer
		// array adds its codes to the list.
		for (Enum[] errs : new Enum[][] { ServerPublicErrorCodeEnum.values() }) {
			list.addAll(Arrays.asList(errs));
		}
		return list;
	}

	
}

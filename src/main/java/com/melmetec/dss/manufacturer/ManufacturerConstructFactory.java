package com.melmetec.dss.manufacturer;

import android.content.Context;

import com.melmetec.dss.operation.DssOperation;

/**
 * Lazy singleton with no synchronization; the constructor is public, so other instances can also
 * be created.
 */
public class ManufacturerConstructFactory {

	private static ManufacturerConstructFactory instance;

	public static ManufacturerConstructFactory getInstance() {
		// Unsynchronized check: concurrent first calls may each create an instance.
		if (instance == null) {
			instance = new ManufacturerConstructFactory();
		}
		return instance;
	}

	public ManufacturerConstructFactory() {
	}

	/**
	 * 构建制造商操作类
	 * 
	 * @return
	 */
	public AbstractDeviceManufacturerAdapter build(Context context, int devicetype,
			DssOperation dssOperation) {
		// Never null on return, because default shares the MELMETEC_BB branch.
		AbstractDeviceManufacturerAdapter deviceManufacturerAdaptere = null;
		switch (devicetype) {
		// Any unknown devicetype falls through to the MELMETEC_BB case and gets a
		// MelmetecManufacturer.
		default:
		case AbstractDeviceManufacturerAdapter.ManufacturerTypeDefine.MELMETEC_BB:
			deviceManufacturerAdaptere = new MelmetecManufacturer(context,
					dssOperation);
			break;

		// Only type 5 selects the bracelet adapter.
		case AbstractDeviceManufacturerAdapter.ManufacturerTypeDefine.MELMETEC_BRACELET:// 手环
			deviceManufacturerAdaptere = new MelmetecBraceletManufacturer(context,
					dssOperation);
			break;
		}

		return deviceManufacturerAdaptere;
	}
}

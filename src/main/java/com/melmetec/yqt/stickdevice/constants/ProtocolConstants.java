package com.melmetec.yqt.stickdevice.constants;

/**
 * Single-byte command codes and field IDs for the device protocol. The trailing notes give each
 * field's payload size in bytes.
 */
public class ProtocolConstants {

	/**
	 * 指令码 1 byte
	 */
	public final static byte TAG_AUTH_FIELD = 0x10;// 验证码指令标识

	/**
	 * Transport-mode tags: 0x20 selects plaintext and 0x21 selects encrypted framing.
	 */
	public final static byte TAG_TRANSLATE_MODE_PLAIN = 0x20;// 明文传输
	public final static byte TAG_TRANSLATE_MODE_ENCRYPT = 0x21;// 密文传输

	/**
	 * System-info tags share the byte space with the mode tags above, so 0x21 appears in both
	 * groups.
	 */
	public final static byte TAG_SYS_GET_USERINFO = 0x21;// 获取系统用户信息
	public final static byte TAG_SYS_GET_READONLY = 0x25;// 获取系统只读信息
	public final static byte TAG_SYS_WRITABLE_INFO = 0x26;// 获取系统可写信息

	/**
	 * TAG明文信息
	 */
	public final static byte TAG_SYS_ALL = 0x20;// 明文传输

	/**
	 * Field IDs within the plaintext system block. Each note gives the field's fixed length, for
	 * example 7 bytes for the receiving account.
	 */
	public final static byte ID_SYS_CAP_CHK_FUNCTION = 0x02;// 验证码防拷贝功能
																	// 1
																	// byte
	public final static byte ID_SYS_CAP_AUT_FUNCTION = 0x03;// 非接触密码功能
																	// 1
																	// byte
	public final static byte ID_SYS_CAP_RECIEVE_ACCU = 0x04;// 收款账号 7
																	// byte
	public final static byte ID_SYS_CAP_MONEY_NOAUT = 0x05;// 小额快速付款限额
																	// 4
																	// byte
	public final static byte ID_SYS_CAP_MONEY_AUT = 0x06;// 非接触密码验证限额
																	// 4
																	// byte
	public final static byte ID_SYS_CAP_LCD_ROTATE = 0x07;// 屏幕显示方向
																	// 1
																	// byte
	public final static byte ID_SYS_CAP_SYS_TIME = 0x08;// 设备时间 4
																	// byte
	public final static byte ID_SYS_CAP_OFF_TIME = 0x09;// 关屏时间 1
																	// byte

	/**
	 * TAG密文验证段横坐标
	 */
	public final static byte TAG_HMAC_FIELD = 0x30;// 密文验证TAG

	/**
	 * 密文信息
	 */
	public final static byte DSS_VERIFY_PIN = 0x48;// 登陆认证
																// 10字节
	public final static byte DSS_USERLOGOUT = 0x49;// 用户注销 无
	public final static byte DSS_USERMODIFYPWD = 0x4A;// 用户修改密码 12字节
	public final static byte DSS_USERUNLOCKPWD = 0x4B;// 解锁密码 12字节
	/**
	 * The add-user payload is variable-length. Each name and password is preceded by its own
	 * 1-byte length. For example, a 3-byte name and a 6-byte password give 2+4+4+1+3+1+6 = 21
	 * bytes.
	 */
	public final static byte DSS_USERADD = 0x4C;// 添加用户 2byte账号ID
	// 4byte开始时间 4byte终止时间
	// 1byte账号名长度 账号名Len字节
	// n字节账号名 1byte密码长度 密码Len字节
	public final static byte DSS_USERDEL = 0x4E;// 删除用户 2byte账号D
	public final static byte DSS_USERGETINFO = 0x4F;// 获取用户信息 2byte用户ID
	// 返回值参照结构体dystUserInfo
	public final static byte DSS_USERMODIFY = 0x4D;// 修改用户信息
	// 参见DSS_USERGETINFO
	public final static byte DSS_GET_HISTORYINFO_BYID = 0x5A;

	/**
	 * Commands in the 0x40 range operate on payment codes. Their payloads begin with a length byte
	 * or a 5-byte key index, as noted.
	 */
	public final static byte DSS_CODESIGN = 0x40;// 二维码签名验证 1字节二维码长度 二维码
																// n字节 返回值无
	public final static byte DSS_CODECHECK = 0x41;// 查询二维码验证次数 二维码 4byte
																// 无参数
	public final static byte DSS_CODEAUTHOR = 0x42;// 生成二维码下的密
																// 5byte
																// KeyIndex
																// 4byte随机数
																// 4byte消费金额
																// 1byte编码
																// 2byte预留
	public final static byte DSS_CODECALU = 0x43;// 二维码运算的密文
																// 5byte
																// KeyIndex
																// 4byte随机数
																// 4byte消费金额
																// 1byte编码
																// 2byte预留
	public final static byte DSS_GET_CARD_SN = 0x44;// 获取信息卡编号
																// 无参
																// 返回值由DyCommAnalyDssIn生成C代码的返回值参数
	public final static byte DSS_CODECOMB = 0x45;// 二维码组装 由KeyIndex
																// 随机数
																// 消费金额
																// 用户信息
																// 编码等参数按照一定规则拼装成二维码格式
																// 密文传输时需要密钥认证
																// 1字节控制参数
																// 4字节发行方代码
																// 1字节CD标识
																// 3字节CD及其流水信息
																// 5字节付款方账号
																// 6字节收款方账号
																// 8字节有效起始日期
																// 8字节终止日期
																// 1字节用户信息Tag
																// 4字节消费金额
																// n字节用户信息
																// n字节账户余额
																// 20字节MAC校验码

	public final static byte DSS_BILLDELALL = 0x51;// 删除所有账单 无参
	public final static byte DSS_BILLDELBYID = 0x52;// 删除指定账单号 2byte账单号
	public final static byte DSS_BILLINFOBYID = 0x50;// 获取指定账单信息
	// 2byte账单号，未指定时默认是最新一条
	public final static byte DSS_BILLMAXNUM = 0x52;// 获取账单最大条数 无参
	/**
	 * The returned bill index fits in 2 bytes and ranges from 0 to 8191.
	 */
	public final static byte DSS_BILLAUTHINDEX = 0x53;// 获取金额没超限的第一条记录
																// 4byte金额
																// 返回值 2byte范围0~8191
	public final static byte DSS_BILLSETSTATE = 0x61;// 更新指定账单信息的状态
																// 无法确定金额信息 2byte账单Index
																// 1byte状态只能设定为 0x0C/
																// 0x0D/0x0E
																// 可以确定金额

	/**
	 * 账户信息序号
	 */
	public final static byte DSS_ACCUGETINDEX = 0x54;// 指定名称获取索引值
	public final static byte DSS_ACCUSETPRP = 0x59;// 修改账户属性 无

	public final static byte DSS_ACCUINFOBYID = 0x58;// 根据id获取账号信息
	public final static byte DSS_ACCUINFOBYUSER = 0x56;// 根据账户名获取账号信息
	public final static byte DSS_SHOW_PAYCODE = 0x5B;// 展示二维码
	public final static byte DSS_SYSGETINFO = 0x5D;// 获取系统参数
	public final static byte DSS_SYSGETAUTHMONEY = 0x5B;// 获取金融限额
	public final static byte DSS_SYSSETAUTHMONEY = 0X5C;// 存储系统限额参数
	/**
	 * The write payload is a 1-byte parameter index, a purpose byte, and then data placed at the
	 * offset and length the device reports for that index.
	 */
	public final static byte DSS_SYSSETINFO = 0x5E;// 更新系统参数
															// 1byte系统参数Index
	// 1byte跟具体的系统用途有关
	// n字节按照DyCommGetModuleOffsetByID函数所返回的位置及长度写进去
}

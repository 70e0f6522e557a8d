/*
 * Gathers device and app details for a registration request as 59 tagged fields, tags 0 to 58,
 * which writeTo and readFrom handle in the same order. Only tag 0, imei, is required when reading.
 * Numeric and boolean fields missing from the stream keep the value they held before readFrom.
 * writeTo skips strings that are null, except imei, and skips numbers equal to their declared
 * default, while the four booleans are always written. CSUpdateRegist nests this record at tag 0.
 */
package Protocol.MShark;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSRegist extends JceStruct {
    /**
     * imei is the only field that must be present for decoding to succeed.
     */
    public String imei = "";

    public String imsi = "";

    public String mac = "";

    public String qq = "";

    public String phone = "";

    /**
     * This field defaults to 1 rather than 0. writeTo compares against 1, so a product of 1 is
     * never sent and decodes as 1 on a fresh instance. For example, a product of 3 goes out under
     * tag 5, while a product of 1 leaves tag 5 absent.
     */
    public int product = 1;

    public String lc = "";

    public int buildno = 0;

    public String channelid = "";

    public int platform = 0;

    public int subplatform = 0;

    /**
     * isbuildin is written on every call whatever its value, though readFrom treats tag 11 as
     * optional.
     */
    public boolean isbuildin = false;

    public String pkgname = "";

    public String ua = "";

    public int sdkver = 0;

    public String androidid = "";

    /**
     * lang is a short, so tag 16 uses the short overloads for both the write and the read.
     */
    public short lang = 0;

    public int simnum = 0;

    public String cpu = "";

    public String cpufreq = "";

    public int cpunum = 0;

    public String resolution = "";

    /**
     * ram, rom, sdcard and inner_storage are longs, and a value of 0L means the tag is not sent.
     */
    public long ram = 0L;

    public long rom = 0L;

    public long sdcard = 0L;

    public String build_brand = "";

    public String build_version_incremental = "";

    public String build_version_release = "";

    public String romname = "";

    public String romversion = "";

    public String manufactory = "";

    public String board_platform = "";

    public String screen_pdi = "";

    public int cam_pix = 0;

    public int front_cam_pix = 0;

    /**
     * isdual at tag 35 follows the same always-written rule as the other booleans.
     */
    public boolean isdual = false;

    public String imsi_op = "";

    public String imsi_2 = "";

    public String imsi_op_2 = "";

    /**
     * gps and gravity_sensor go out unconditionally at tags 39 and 40.
     */
    public boolean gps = false;

    public boolean gravity_sensor = false;

    public String version = "";

    /**
     * Like product, this field defaults to 1 and is written only when it differs from 1. The test
     * in writeTo must change together with this initializer.
     */
    public int extSdkVer = 1;

    public String pkgkey = "";

    public String product_device = "";

    public String product_board = "";

    public String build_product = "";

    public String cpu_abi2 = "";

    public String rom_fingerprint = "";

    public String product_lanuage = "";

    public String product_region = "";

    public String build_radiover = "";

    public long inner_storage = 0L;

    public String board_platform_mtk = "";

    public String kernel_ver = "";

    public int app_build_type = 0;

    public String rom_manufactory_version = "";

    public String insideCid = "";

    public String outsideCid = "";

    @Override
    public JceStruct newInit() {
        return new CSRegist();
    }

    // 把JCE字段写入输出流
    @Override
    public void writeTo(JceOutputStream ous) {
        // imei is written with no null check, matching the required read of tag 0.
        ous.write(imei, 0);
        if (null != imsi) {
            ous.write(imsi, 1);
        }
        if (null != mac) {
            ous.write(mac, 2);
        }
        if (null != qq) {
            ous.write(qq, 3);
        }
        if (null != phone) {
            ous.write(phone, 4);
        }
        // This is compared against 1 to match the field's initializer. If one is changed without
        // the other, a default value will appear on the wire that should be skipped, or a real
        // value will be dropped.
        if (1 != product) {
            ous.write(product, 5);
        }
        if (null != lc) {
            ous.write(lc, 6);
        }
        if (0 != buildno) {
            ous.write(buildno, 7);
        }
        if (null != channelid) {
            ous.write(channelid, 8);
        }
        if (0 != platform) {
            ous.write(platform, 9);
        }
        if (0 != subplatform) {
            ous.write(subplatform, 10);
        }
        // Booleans have no skip test, so every encoded record carries tags 11, 35, 39 and 40.
        ous.write(isbuildin, 11);
        if (null != pkgname) {
            ous.write(pkgname, 12);
        }
        if (null != ua) {
            ous.write(ua, 13);
        }
        if (0 != sdkver) {
            ous.write(sdkver, 14);
        }
        if (null != androidid) {
            ous.write(androidid, 15);
        }
        if (0 != lang) {
            ous.write(lang, 16);
        }
        if (0 != simnum) {
            ous.write(simnum, 17);
        }
        if (null != cpu) {
            ous.write(cpu, 18);
        }
        if (null != cpufreq) {
            ous.write(cpufreq, 19);
        }
        if (0 != cpunum) {
            ous.write(cpunum, 20);
        }
        if (null != resolution) {
            ous.write(resolution, 21);
        }
        // The long fields are compared against 0L. Any non-zero size, including a negative one, is
        // written.
        if (0L != ram) {
            ous.write(ram, 22);
        }
        if (0L != rom) {
            ous.write(rom, 23);
        }
        if (0L != sdcard) {
            ous.write(sdcard, 24);
        }
        if (null != build_brand) {
            ous.write(build_brand, 25);
        }
        if (null != build_version_incremental) {
            ous.write(build_version_incremental, 26);
        }
        if (null != build_version_release) {
            ous.write(build_version_release, 27);
        }
        if (null != romname) {
            ous.write(romname, 28);
        }
        if (null != romversion) {
            ous.write(romversion, 29);
        }
        if (null != manufactory) {
            ous.write(manufactory, 30);
        }
        if (null != board_platform) {
            ous.write(board_platform, 31);
        }
        if (null != screen_pdi) {
            ous.write(screen_pdi, 32);
        }
        if (0 != cam_pix) {
            ous.write(cam_pix, 33);
        }
        if (0 != front_cam_pix) {
            ous.write(front_cam_pix, 34);
        }
        ous.write(isdual, 35);
        if (null != imsi_op) {
            ous.write(imsi_op, 36);
        }
        if (null != imsi_2) {
            ous.write(imsi_2, 37);
        }
        if (null != imsi_op_2) {
            ous.write(imsi_op_2, 38);
        }
        ous.write(gps, 39);
        ous.write(gravity_sensor, 40);
        if (null != version) {
            ous.write(version, 41);
        }
        // This is the second field skipped only when equal to 1, not 0.
        if (1 != extSdkVer) {
            ous.write(extSdkVer, 42);
        }
        if (null != pkgkey) {
            ous.write(pkgkey, 43);
        }
        if (null != product_device) {
            ous.write(product_device, 44);
        }
        if (null != product_board) {
            ous.write(product_board, 45);
        }
        if (null != build_product) {
            ous.write(build_product, 46);
        }
        if (null != cpu_abi2) {
            ous.write(cpu_abi2, 47);
        }
        if (null != rom_fingerprint) {
            ous.write(rom_fingerprint, 48);
        }
        if (null != product_lanuage) {
            ous.write(product_lanuage, 49);
        }
        if (null != product_region) {
            ous.write(product_region, 50);
        }
        if (null != build_radiover) {
            ous.write(build_radiover, 51);
        }
        if (0L != inner_storage) {
            ous.write(inner_storage, 52);
        }
        if (null != board_platform_mtk) {
            ous.write(board_platform_mtk, 53);
        }
        if (null != kernel_ver) {
            ous.write(kernel_ver, 54);
        }
        if (0 != app_build_type) {
            ous.write(app_build_type, 55);
        }
        if (null != rom_manufactory_version) {
            ous.write(rom_manufactory_version, 56);
        }
        if (null != insideCid) {
            ous.write(insideCid, 57);
        }
        if (null != outsideCid) {
            ous.write(outsideCid, 58);
        }
    }

    /**
     * "readFrom"方法是把buffer缓冲区的数据转成JCEStruct对象
     */
    @Override
    public void readFrom(JceInputStream ins) {
        // A stream without tag 0 makes this required read fail, and the remaining tags are not
        // read.
        this.imei = ins.readString(0, true);
        this.imsi = ins.readString(1, false);
        this.mac = ins.readString(2, false);
        this.qq = ins.readString(3, false);
        this.phone = ins.readString(4, false);
        // The current field value is passed as the fallback. Reading into a reused instance whose
        // product is 7, from a stream lacking tag 5, therefore leaves 7 rather than 1.
        this.product = ins.read(product, 5, false);
        this.lc = ins.readString(6, false);
        this.buildno = ins.read(buildno, 7, false);
        this.channelid = ins.readString(8, false);
        this.platform = ins.read(platform, 9, false);
        this.subplatform = ins.read(subplatform, 10, false);
        this.isbuildin = ins.read(isbuildin, 11, false);
        this.pkgname = ins.readString(12, false);
        this.ua = ins.readString(13, false);
        this.sdkver = ins.read(sdkver, 14, false);
        this.androidid = ins.readString(15, false);
        this.lang = ins.read(lang, 16, false);
        this.simnum = ins.read(simnum, 17, false);
        this.cpu = ins.readString(18, false);
        this.cpufreq = ins.readString(19, false);
        this.cpunum = ins.read(cpunum, 20, false);
        this.resolution = ins.readString(21, false);
        this.ram = ins.read(ram, 22, false);
        this.rom = ins.read(rom, 23, false);
        this.sdcard = ins.read(sdcard, 24, false);
        this.build_brand = ins.readString(25, false);
        this.build_version_incremental = ins.readString(26, false);
        this.build_version_release = ins.readString(27, false);
        this.romname = ins.readString(28, false);
        this.romversion = ins.readString(29, false);
        this.manufactory = ins.readString(30, false);
        this.board_platform = ins.readString(31, false);
        this.screen_pdi = ins.readString(32, false);
        this.cam_pix = ins.read(cam_pix, 33, false);
        this.front_cam_pix = ins.read(front_cam_pix, 34, false);
        // The boolean reads are optional even though writeTo always emits them, so streams lacking
        // these tags still decode.
        this.isdual = ins.read(isdual, 35, false);
        this.imsi_op = ins.readString(36, false);
        this.imsi_2 = ins.readString(37, false);
        this.imsi_op_2 = ins.readString(38, false);
        this.gps = ins.read(gps, 39, false);
        this.gravity_sensor = ins.read(gravity_sensor, 40, false);
        this.version = ins.readString(41, false);
        this.extSdkVer = ins.read(extSdkVer, 42, false);
        this.pkgkey = ins.readString(43, false);
        this.product_device = ins.readString(44, false);
        this.product_board = ins.readString(45, false);
        this.build_product = ins.readString(46, false);
        this.cpu_abi2 = ins.readString(47, false);
        this.rom_fingerprint = ins.readString(48, false);
        this.product_lanuage = ins.readString(49, false);
        this.product_region = ins.readString(50, false);
        this.build_radiover = ins.readString(51, false);
        this.inner_storage = ins.read(inner_storage, 52, false);
        this.board_platform_mtk = ins.readString(53, false);
        this.kernel_ver = ins.readString(54, false);
        this.app_build_type = ins.read(app_build_type, 55, false);
        this.rom_manufactory_version = ins.readString(56, false);
        this.insideCid = ins.readString(57, false);
        // Tag 58 is the highest in use. A new field needs a tag above 58 in both methods, read
        // with a false required flag, so streams without it still decode.
        this.outsideCid = ins.readString(58, false);
    }
}

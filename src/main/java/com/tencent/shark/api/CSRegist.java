/*
 * Holds one device and client registration record and converts it to and from the JCE tagged
 * binary format. readFrom and writeTo walk the same numbered tags, 0 to 58, and each tag is bound
 * to exactly one field. The field order in the class does not match the tag order; only the tag
 * numbers define the wire layout, so a field's tag must stay the same in both methods. Tag 0
 * (imei) is the only tag read as required and is written unconditionally. The other tags are read
 * as optional and, apart from the booleans, are skipped on write when the field holds its default
 * or null.
 */
package com.tencent.shark.api;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSRegist
        extends JceStruct {

    /**
     * The field initializers double as the wire defaults. writeTo omits a numeric field that
     * equals its initializer value, and readFrom passes each field's current value into its read
     * as the fallback. As a result, a fresh instance restores these values for any tag the sender
     * left out.
     */
    public int app_build_type = 0;
    public int buildno = 0;
    /**
     * String fields start as "" rather than null. writeTo skips a string only when it is null, so
     * an empty string is still written under its tag.
     */
    public String build_brand = "";
    public String build_product = "";
    public String build_radiover = "";
    public String build_version_incremental = "";
    public String build_version_release = "";
    public int cam_pix = 0;
    public String channelid = "";
    public String cpu = "";
    public String cpu_abi2 = "";
    public String cpufreq = "";
    public int cpunum = 0;
    public String lc = "";
    public String androidid = "";
    public boolean gps = false;
    public boolean gravity_sensor = false;
    public String imei = "";
    public String imsi = "";
    public String imsi_2 = "";
    public String imsi_op = "";
    public String imsi_op_2 = "";
    public boolean isbuildin = false;
    public boolean isdual = false;
    public String kernel_ver = "";
    public short lang = 0;
    public String mac = "";
    public String manufactory = "";
    public String pkgname = "";
    public String qq = "";
    public String phone = "";
    public int front_cam_pix = 0;
    public int platform = 0;
    public String board_platform = "";
    public int sdkver = 0;
    /**
     * extSdkVer and product are the only numeric fields whose default is 1 rather than 0, and
     * writeTo compares them against 1. For example, product = 1 writes nothing for tag 5, while
     * product = 2 writes tag 5.
     */
    public int extSdkVer = 1;
    public int simnum = 0;
    public String screen_pdi = "";
    public String resolution = "";
    public long sdcard = 0;
    public long rom = 0;
    public long inner_storage = 0;
    public String board_platform_mtk = "";
    public long ram = 0;
    public String romname = "";
    public String romversion = "";
    public String rom_fingerprint = "";
    public String rom_manufactory_version = "";
    public String product_board = "";
    public String product_device = "";
    public String product_lanuage = "";
    public String product_region = "";
    public int product = 1;
    public int subplatform = 0;
    public String ua = "";
    public String pkgkey = "";
    public String version = "";
    public String insideCid = "";
    public String outsideCid = "";

    public CSRegist() {
    }

    @Override
    public final JceStruct newInit() {
        // Returns an instance that holds only the field initializer values.
        return new CSRegist();
    }

    @Override
    public final void readFrom(JceInputStream jceinputstream) {
        // Tag 0 is read with the required flag set. Every later read passes false and so tolerates
        // a missing tag.
        imei = jceinputstream.readString(0, true);
        imsi = jceinputstream.readString(1, false);
        mac = jceinputstream.readString(2, false);
        qq = jceinputstream.readString(3, false);
        phone = jceinputstream.readString(4, false);
        // Numeric and boolean reads pass the field itself as the fallback, so an absent tag keeps
        // the value the instance already had. For example, product stays 1 on a fresh instance
        // when tag 5 is missing.
        product = jceinputstream.read(product, 5, false);
        lc = jceinputstream.readString(6, false);
        buildno = jceinputstream.read(buildno, 7, false);
        channelid = jceinputstream.readString(8, false);
        platform = jceinputstream.read(platform, 9, false);
        subplatform = jceinputstream.read(subplatform, 10, false);
        isbuildin = jceinputstream.read(isbuildin, 11, false);
        pkgname = jceinputstream.readString(12, false);
        ua = jceinputstream.readString(13, false);
        sdkver = jceinputstream.read(sdkver, 14, false);
        androidid = jceinputstream.readString(15, false);
        // lang is a short, so the short overloads of read and write are chosen for tag 16.
        lang = jceinputstream.read(lang, 16, false);
        simnum = jceinputstream.read(simnum, 17, false);
        cpu = jceinputstream.readString(18, false);
        cpufreq = jceinputstream.readString(19, false);
        cpunum = jceinputstream.read(cpunum, 20, false);
        resolution = jceinputstream.readString(21, false);
        // ram, rom, sdcard and inner_storage are longs. writeTo skips each of them when it is 0.
        ram = jceinputstream.read(ram, 22, false);
        rom = jceinputstream.read(rom, 23, false);
        sdcard = jceinputstream.read(sdcard, 24, false);
        build_brand = jceinputstream.readString(25, false);
        build_version_incremental = jceinputstream.readString(26, false);
        build_version_release = jceinputstream.readString(27, false);
        romname = jceinputstream.readString(28, false);
        romversion = jceinputstream.readString(29, false);
        manufactory = jceinputstream.readString(30, false);
        board_platform = jceinputstream.readString(31, false);
        screen_pdi = jceinputstream.readString(32, false);
        cam_pix = jceinputstream.read(cam_pix, 33, false);
        front_cam_pix = jceinputstream.read(front_cam_pix, 34, false);
        isdual = jceinputstream.read(isdual, 35, false);
        imsi_op = jceinputstream.readString(36, false);
        imsi_2 = jceinputstream.readString(37, false);
        imsi_op_2 = jceinputstream.readString(38, false);
        gps = jceinputstream.read(gps, 39, false);
        gravity_sensor = jceinputstream.read(gravity_sensor, 40, false);
        version = jceinputstream.readString(41, false);
        extSdkVer = jceinputstream.read(extSdkVer, 42, false);
        pkgkey = jceinputstream.readString(43, false);
        product_device = jceinputstream.readString(44, false);
        product_board = jceinputstream.readString(45, false);
        build_product = jceinputstream.readString(46, false);
        cpu_abi2 = jceinputstream.readString(47, false);
        rom_fingerprint = jceinputstream.readString(48, false);
        product_lanuage = jceinputstream.readString(49, false);
        product_region = jceinputstream.readString(50, false);
        build_radiover = jceinputstream.readString(51, false);
        inner_storage = jceinputstream.read(inner_storage, 52, false);
        board_platform_mtk = jceinputstream.readString(53, false);
        kernel_ver = jceinputstream.readString(54, false);
        app_build_type = jceinputstream.read(app_build_type, 55, false);
        rom_manufactory_version = jceinputstream.readString(56, false);
        insideCid = jceinputstream.readString(57, false);
        outsideCid = jceinputstream.readString(58, false);
    }

    @Override
    public final void writeTo(JceOutputStream jceoutputstream) {
        // imei has no null guard, unlike the other strings, and is written first because it is the
        // required tag.
        jceoutputstream.write(imei, 0);
        if (imsi != null) {
            jceoutputstream.write(imsi, 1);
        }
        if (mac != null) {
            jceoutputstream.write(mac, 2);
        }
        if (qq != null) {
            jceoutputstream.write(qq, 3);
        }
        if (phone != null) {
            jceoutputstream.write(phone, 4);
        }
        // The comparison is against 1, matching product's initializer; with a 0 check here, the
        // default value 1 would be sent on every write.
        if (1 != product) {
            jceoutputstream.write(product, 5);
        }
        if (lc != null) {
            jceoutputstream.write(lc, 6);
        }
        if (buildno != 0) {
            jceoutputstream.write(buildno, 7);
        }
        if (channelid != null) {
            jceoutputstream.write(channelid, 8);
        }
        if (platform != 0) {
            jceoutputstream.write(platform, 9);
        }
        if (subplatform != 0) {
            jceoutputstream.write(subplatform, 10);
        }
        // Booleans are written on every call, even when false, because writeTo applies no default
        // check to them. This holds for isbuildin, isdual, gps and gravity_sensor.
        jceoutputstream.write(isbuildin, 11);
        if (pkgname != null) {
            jceoutputstream.write(pkgname, 12);
        }
        if (ua != null) {
            jceoutputstream.write(ua, 13);
        }
        if (sdkver != 0) {
            jceoutputstream.write(sdkver, 14);
        }
        if (androidid != null) {
            jceoutputstream.write(androidid, 15);
        }
        if (lang != 0) {
            jceoutputstream.write(lang, 16);
        }
        if (simnum != 0) {
            jceoutputstream.write(simnum, 17);
        }
        if (cpu != null) {
            jceoutputstream.write(cpu, 18);
        }
        if (cpufreq != null) {
            jceoutputstream.write(cpufreq, 19);
        }
        if (cpunum != 0) {
            jceoutputstream.write(cpunum, 20);
        }
        if (resolution != null) {
            jceoutputstream.write(resolution, 21);
        }
        if (ram != 0) {
            jceoutputstream.write(ram, 22);
        }
        if (rom != 0) {
            jceoutputstream.write(rom, 23);
        }
        if (sdcard != 0) {
            jceoutputstream.write(sdcard, 24);
        }
        if (build_brand != null) {
            jceoutputstream.write(build_brand, 25);
        }
        if (build_version_incremental != null) {
            jceoutputstream.write(build_version_incremental, 26);
        }
        if (build_version_release != null) {
            jceoutputstream.write(build_version_release, 27);
        }
        if (romname != null) {
            jceoutputstream.write(romname, 28);
        }
        if (romversion != null) {
            jceoutputstream.write(romversion, 29);
        }
        if (manufactory != null) {
            jceoutputstream.write(manufactory, 30);
        }
        if (board_platform != null) {
            jceoutputstream.write(board_platform, 31);
        }
        if (screen_pdi != null) {
            jceoutputstream.write(screen_pdi, 32);
        }
        if (cam_pix != 0) {
            jceoutputstream.write(cam_pix, 33);
        }
        if (front_cam_pix != 0) {
            jceoutputstream.write(front_cam_pix, 34);
        }
        jceoutputstream.write(isdual, 35);
        if (imsi_op != null) {
            jceoutputstream.write(imsi_op, 36);
        }
        if (imsi_2 != null) {
            jceoutputstream.write(imsi_2, 37);
        }
        if (imsi_op_2 != null) {
            jceoutputstream.write(imsi_op_2, 38);
        }
        jceoutputstream.write(gps, 39);
        jceoutputstream.write(gravity_sensor, 40);
        if (version != null) {
            jceoutputstream.write(version, 41);
        }
        // extSdkVer, like product, is skipped only when it equals its initializer value of 1.
        if (extSdkVer != 1) {
            jceoutputstream.write(extSdkVer, 42);
        }
        if (pkgkey != null) {
            jceoutputstream.write(pkgkey, 43);
        }
        if (product_device != null) {
            jceoutputstream.write(product_device, 44);
        }
        if (product_board != null) {
            jceoutputstream.write(product_board, 45);
        }
        if (build_product != null) {
            jceoutputstream.write(build_product, 46);
        }
        if (cpu_abi2 != null) {
            jceoutputstream.write(cpu_abi2, 47);
        }
        if (rom_fingerprint != null) {
            jceoutputstream.write(rom_fingerprint, 48);
        }
        if (product_lanuage != null) {
            jceoutputstream.write(product_lanuage, 49);
        }
        if (product_region != null) {
            jceoutputstream.write(product_region, 50);
        }
        if (build_radiover != null) {
            jceoutputstream.write(build_radiover, 51);
        }
        if (inner_storage != 0) {
            jceoutputstream.write(inner_storage, 52);
        }
        if (board_platform_mtk != null) {
            jceoutputstream.write(board_platform_mtk, 53);
        }
        if (kernel_ver != null) {
            jceoutputstream.write(kernel_ver, 54);
        }
        if (app_build_type != 0) {
            jceoutputstream.write(app_build_type, 55);
        }
        if (rom_manufactory_version != null) {
            jceoutputstream.write(rom_manufactory_version, 56);
        }
        // Tags 57 and 58 are the highest tags used, and readFrom ends on the same two tags.
        if (insideCid != null) {
            jceoutputstream.write(insideCid, 57);
        }
        if (outsideCid != null) {
            jceoutputstream.write(outsideCid, 58);
        }
    }
}

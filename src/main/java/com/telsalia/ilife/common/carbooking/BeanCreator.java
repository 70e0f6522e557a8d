/*
 * Reflection-driven generator run through main: it lists the source files in an input folder,
 * loads each as a class under packagePrefix, and turns its public fields and nested classes into
 * Java source for a matching Bean class written to the output folder. A nested class whose name
 * contains DataBean or DataResponse becomes the top-level class body plus a static convert method.
 * Any other nested class becomes a static inner class with single and list createFrom methods,
 * recursing into its own nested classes. Each field is copied directly, mapped through
 * ElementType.createFrom for lists, or mapped through Type.createFrom otherwise.
 */
package com.telsalia.ilife.common.carbooking;

import com.telsalia.ilife.xlog.CRGTLog;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * @类 描 述: 用于根据响应模型生成java bean的工具
 * 直接跑main方法，结果写入 outFileFloderPath 目录下
 */
public class BeanCreator {
    public final static String TAG = "BeanCreator";

    //地址太长 每个人磁盘不一样 远程调试 查看路径
    public   static String inFileFloderPath = "D:\\0105\\0906\\ilife-android\\MeriSdk\\src\\com\\crgt\\ilife\\common\\carbooking\\checkstand\\protocol\\vo\\";
    /**
     * putToFile concatenates the file name straight onto this folder, so the value must end with a
     * path separator.
     */
    public   static String outFileFloderPath = "D:\\bean\\";
    //模型包名
    public static  String packagePrefix = "com.telsalia.ilife.common.carbooking.checkstand.protocol.vo.";
    /**
     * Platform line separator ending every generated line; the output has no indentation.
     */
    public final static String br = System.getProperty("line.separator");
    public static void main(String[] args) {
        BeanCreator beanCreator = new BeanCreator();
        List<String> fileList = beanCreator.getFileNameList();  //取相应模型文件名 后缀不要java
        for (String file : fileList) {
            String bean = beanCreator.findClass(packagePrefix + file);
            // findClass returns an empty string when the class cannot be loaded or has no nested
            // classes, and such files produce no output.
            if (!"".equals(bean)) {
                // For example, OrderResponse becomes OrderBean.java; replace swaps every
                // occurrence of Response, not just a suffix.
                putToFile(bean, file.replace("Response","Bean") + ".java");
            }
        }
    }

    /**
     * Both creation steps and the write log their failure and return, so a missing file never
     * stops main from processing the next class.
     */
    public static void putToFile(String content, String fileName) {
        File file = null;

        try {
            // 如果文件夹不存在则创建文件夹
            File dir = new File(outFileFloderPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // 如果文件不存在，则创建新的文件
            file = new File(outFileFloderPath + fileName);
            if (!file.exists()) {
                file.createNewFile();
            }

        } catch (IOException e) {
            CRGTLog.e("putToFile",e);
            return;
        }

        // FileWriter opens without append, so an existing file with the same name is overwritten.
        try (FileWriter fileWriter = new FileWriter(file.getAbsoluteFile())) {
            try (BufferedWriter bw = new BufferedWriter(fileWriter)) {
                // 写入文件
                bw.write(content);
            }

        } catch (Exception e) {
            CRGTLog.e("putToFile",e);
            return;
        }
    }

    /**
     * 根据全类名获取生成的bean
     *
     * @param s 全类名
     * @return 源代码
     */
    public String findClass(String s) {
        try {
            StringBuilder result = new StringBuilder("");
            Class clazz = Class.forName(s);
            Class[] inClasses = clazz.getDeclaredClasses();//反射该类中的内部类
            if (inClasses.length == 0) return "";   //没有内部类时返回空
            for (Class aClass : inClasses) {
                // Data classes are inserted at position 0 so that the class header and convert
                // method precede every inner class, whatever order getDeclaredClasses returns. If
                // there are several, the last one inserted ends up first, and if there are none,
                // no header is emitted.
                if ((aClass.getName().contains("DataBean")||aClass.getName().contains("DataResponse"))) {//检查是否需要对象解析
                    result.insert(0,
                            new StringBuffer("")
                                    .append(getClassFieldStr(aClass, clazz))
                                    .append(getConvertStr(aClass, clazz))
                    );
                } else {
                    // Each inner block is the header with its fields, both createFrom overloads,
                    // the recursively generated nested classes, and the closing brace.
                    result.append(
                            new StringBuffer("")
                                    .append(getInnerClassFieldStr(aClass))
                                    .append(getCreateFromStr(aClass, clazz))
                                    .append(getCreateFromStrList(aClass, clazz))
                                    .append(getInnerClassStr(aClass))
                                    .append("}" + br)
                    );                    //解析内部类
                }
            }
            // Closes the top-level class opened by getClassFieldStr.
            result.append("}" + br);
            return result.toString();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 生成bean中的字段部分
     *
     * @param clazz  字段属性所在的类
     * @param parent 拼装的类型
     */
    public String getClassFieldStr(Class<?> clazz, Class<?> parent) {
        StringBuffer result = new StringBuffer();
        result.append("public class " + parent.getSimpleName().replace("Response","Bean") + "{" + br);
        Field[] fields = clazz.getFields();
        for (Field f : fields) {
            if (isBaseType(f.getType())) {
                result.append("public " + f.getType().getSimpleName() + " " + f.getName() + ";" + br);
            } else if (("List".equals(f.getType().getSimpleName()))) {
                // List fields must declare a type argument, otherwise this cast throws
                // ClassCastException.
                String type = (((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0].toString());
                // For an element type printed as "class pkg.OrderResponse$DataBean$Item", the text
                // after the first $ gives DataBean.Item. Without a $, for example "class
                // java.lang.String", the part after the last dot gives String.
                if (type.indexOf("$") != -1)
                    type = type.substring(type.indexOf("$") + 1).replace("$", ".");
                else if (type.lastIndexOf(".") != -1){
                    type = type.substring(type.lastIndexOf(".") + 1);
                }

                result.append("public List<" + type + ">" + " " + f.getName() + ";" + br);
            } else {
                // Non-base, non-List fields keep their simple type name unqualified, which relies
                // on a same-named class being generated alongside.
                result.append("public " + f.getType().getSimpleName() + " " + f.getName() + ";" + br);
            }
        }
        return result.toString();
    }

    /**
     * 获取内部类的创建json字段
     */
    public String getInnerClassFieldStr(Class<?> clazz) {
        StringBuffer result = new StringBuffer();
        result.append("public static class " + clazz.getSimpleName() + "{" + br);

        Field[] fields = clazz.getFields();
        for (Field f : fields) {
            if (isBaseType(f.getType())) {
                result.append("public " + f.getType().getSimpleName() + " " + f.getName() + ";" + br);
            } else if (("List".equals(f.getType().getSimpleName()))) {
                String type = (((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0].toString());
                if (type.indexOf("$") != -1)
                    type = type.substring(type.indexOf("$") + 1).replace("$", ".");
                else if (type.lastIndexOf(".") != -1){
                    type = type.substring(type.lastIndexOf(".") + 1);

                }

                result.append("public List<" + type + ">" + " " + f.getName() + ";" + br);
            } else {
                result.append("public " + f.getType().getSimpleName() + " " + f.getName() + ";" + br);
            }
        }
        return result.toString();
    }

    /**
     * 获取内部类的方法
     */
    public String getInnerClassStr(Class<?> clazz) {
        StringBuffer result = new StringBuffer();

        Class[] inClasses = clazz.getDeclaredClasses();
        for (Class aClass : inClasses) {
            result.append(getInnerClassFieldStr(aClass));
            result.append(getCreateFromStr(aClass, clazz));
            result.append(getCreateFromStrList(aClass, clazz));
            result.append(getInnerClassStr(aClass));
            result.append("}" + br);
        }
        return result.toString();
    }

    /**
     * 生成bean中的方法部分-即convert方法
     */
    public String getConvertStr(Class<?> clazz, Class<?> parent) {
        Field[] fields = clazz.getFields();
        StringBuffer result = new StringBuffer();

        result.append("public static " + parent.getSimpleName().replace("Response","Bean") + " convert(" + parent.getSimpleName() + " response){" + br);
        result.append("if(response == null||response.data==null) return  null;" + br);    //非空判断
        result.append(parent.getSimpleName().replace("Response","Bean") + " result = new " + parent.getSimpleName().replace("Response","Bean")  + "();" + br);
        for (Field f : fields) {
            result.append(fieldToStr(f, "result", "response.data"));
        }
        result.append("return result;" + br);
        result.append("}" + br);
        return new String(result);
    }

    /**
     * 生成bean中的方法部分-即createFrom方法
     */
    public String getCreateFromStr(Class<?> clazz, Class<?> parent) {
        Field[] fields = clazz.getFields();
        StringBuffer result = new StringBuffer();

        // The parameter type keeps the outer class, for example OrderResponse.Item for
        // pkg.OrderResponse.Item, so it refers to the original type while the return type names
        // the generated class of the same simple name.
        result.append("public static " + clazz.getSimpleName() + " createFrom(" + clazz.getCanonicalName().replace(packagePrefix, "") + " origin){" + br);
        result.append("if(origin==null) return null;" + br);
        result.append(clazz.getSimpleName() + " result= new " + clazz.getSimpleName() + "();" + br);

        for (Field f : fields) {
            result.append(fieldToStr(f, "result", "origin"));
        }
        result.append("return result;" + br);
        result.append("}" + br);
        return new String(result);
    }


    /**
     * 生成bean中的方法部分-即列表版createFrom方法
     */
    public String getCreateFromStrList(Class<?> clazz, Class<?> parent) {
        StringBuffer result = new StringBuffer();

        result.append("public static List<" + clazz.getSimpleName() + ">" + " createFrom(List<" + clazz.getCanonicalName().replace(packagePrefix, "") + "> originList){" + br);
        result.append("if(originList == null||originList.isEmpty()) return null;" + br);
        result.append("List<" + clazz.getSimpleName() + "> result=new ArrayList<>();" + br);
        result.append("for(" + clazz.getCanonicalName().replace(packagePrefix, "") + " origin:originList){" + br);
        result.append("        result.add(createFrom(origin));" + br);
        result.append("}" + br);

        result.append("return result;" + br);
        result.append("}" + br);
        return new String(result);
    }

    /**
     * 生成类中字段为源类型的赋值代码
     */
    public String fieldToStr(Field field, String nameField, String nameClass) {
        StringBuffer result = new StringBuffer();
        if (isBaseType(field.getType())) {
            result.append(nameField + "." + field.getName() + " = " + nameClass + "." + field.getName() + ";" + br);
        } else if (("List".equals(field.getType().getSimpleName()))) {
            String type = (((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0].toString());
            if (type.indexOf("$") != -1)
                type = type.substring(type.indexOf("$") + 1).replace("$", ".");
            else if (type.lastIndexOf(".") != -1){
                type = type.substring(type.lastIndexOf(".") + 1);
            }
            result.append(nameField + "." + field.getName() + " = " + type + ".createFrom(" + nameClass + "." + field.getName() + ");" + br);

        } else {
            result.append(nameField + "." + field.getName() + " = " + field.getType().getSimpleName() + ".createFrom(" + nameClass + "." + field.getName() + ");" + br);
        }
        return new String(result);
    }


    /**
     * 加载指定文件目录所有的文件名  与上面的类对应
     *
     * @return 不含有后缀"java"的文件名
     */
    public List<String> getFileNameList() {
        List<String> names = new ArrayList<>();
        File file = new File(inFileFloderPath);
        if (!file.exists()) return names;
        File[] tempList = file.listFiles();

        for (File aTempList : tempList) {
            names.add(aTempList.getName().replace(".java", ""));
        }
        return names;
    }

    /**
     * 检查文件类型是否为基础变量
     */
    public boolean isBaseType(Class<?> clazz) {
        Set set = new HashSet();
        set.add(Integer.class);
        set.add(String.class);
        set.add(Float.class);
        set.add(Double.class);
        set.add(Byte.class);
        set.add(Short.class);
        set.add(Long.class);
        set.add(Boolean.class);

        set.add(int.class);
        set.add(String.class);
        set.add(float.class);
        set.add(double.class);
        set.add(byte.class);
        set.add(short.class);
        set.add(long.class);
        set.add(boolean.class);
        return set.contains(clazz);
    }

    /**
     * 通过Response类型转换为原生类型
     */
    public String getOriginTypeStr(String responseType) {
        switch (responseType) {
            case "Integer":
                responseType = "int";
                break;
            case "String":
                responseType = "String";
                break;
            case "Float":
                responseType = "float";
                break;
            case "Double":
                responseType = "double";
                break;
            case "Byte":
                responseType = "byte";
                break;
            case "Short":
                responseType = "short";
                break;
            case "Long":
                responseType = "long";
                break;
            case "Boolean":
                responseType = "boolean";
                break;
            default:
                break;
        }
        return responseType;
    }
}

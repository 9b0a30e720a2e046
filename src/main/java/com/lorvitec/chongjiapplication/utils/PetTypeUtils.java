/*
 * Builds the fixed list of dog-breed display names used wherever the application needs a breed
 * catalogue. One static method wraps each hard-coded string in a NameBean, appends it to a new
 * ArrayList in source order and returns that list. The method keeps no state and needs no setup,
 * so it can be called at any time and as often as needed. An entry's list index is simply its
 * position among the add calls.
 */
package com.lorvitec.chongjiapplication.utils;

import com.lorvitec.chongjiapplication.beans.NameBean;

import java.util.ArrayList;

/**
 * 添加犬种
 */
public class PetTypeUtils {


    /**
     * 犬种列表
     */

    public static ArrayList<NameBean> getVarietyList() {

        // A new list is allocated on every call, so a caller that sorts, filters or removes items
        // changes only its own copy; the next call rebuilds the full list from scratch.
        ArrayList<NameBean> varietyList = new ArrayList<>();

        // Entries are appended in the order written, and that order is the order returned, so the
        // first breed here is index 0. Inserting or deleting a line shifts the index of every
        // later entry by one.
        varietyList.add(new NameBean("比熊犬"));

        // Each string holds a main name followed by alternative names in parentheses, separated by
        // 、 or a comma. Code that needs only the main name has to cut the string at the opening
        // bracket itself.
        varietyList.add(new NameBean("贵妇犬（贵宾）"));
        varietyList.add(new NameBean("吉娃娃"));
        varietyList.add(new NameBean("蝴蝶犬（巴比伦）"));
        varietyList.add(new NameBean("八哥犬（巴哥犬）"));
        varietyList.add(new NameBean("比格犬（猎兔犬）"));
        varietyList.add(new NameBean("西施犬（狮子犬）"));


        // Several entries carry more than one alias inside the brackets. This one lists two,
        // separated by 、, so splitting the alias part on that character gives two pieces.
        varietyList.add(new NameBean("拉萨犬（拉萨狮子犬、西藏犬）"));
        varietyList.add(new NameBean("威尔士柯基犬（柯基）"));
        varietyList.add(new NameBean("北京犬（京巴犬）"));
        varietyList.add(new NameBean("中国冠毛犬（中国无毛犬、半毛犬）"));
        varietyList.add(new NameBean("日本犬（狼犬、狼青犬）"));
        varietyList.add(new NameBean("西高地白梗（波多罗克梗、西高地铁利亚）"));
        varietyList.add(new NameBean("巴吉度犬（法国短脚猎犬、罢赛特猎犬）"));

        varietyList.add(new NameBean("西藏猎犬（祷告犬、袖狗）"));
        varietyList.add(new NameBean("迷你杜宾（小鹿犬）"));
        varietyList.add(new NameBean("迷你牛头梗（牛头梗）"));
        varietyList.add(new NameBean("波士顿梗（波士顿狗）"));

        varietyList.add(new NameBean("刚毛猎狐梗（硬毛猎狐梗）"));
        varietyList.add(new NameBean("西藏梗"));
        varietyList.add(new NameBean("苏格兰梗"));
        varietyList.add(new NameBean("哈瓦那比熊犬（哈瓦那小犬、哈威那犬）"));
        varietyList.add(new NameBean("美国可卡犬（斗鸡犬、可卡长毛）"));
        varietyList.add(new NameBean("短毛猎狐梗"));
        varietyList.add(new NameBean("边境梗"));
        varietyList.add(new NameBean("丝毛梗（澳洲丝毛梗）"));
        // No de-duplication is done. This string differs from the earlier 巴吉度犬 entry, and both are
        // returned as separate items even though they share an alias.
        varietyList.add(new NameBean("巴吉度猎犬（法国短脚猎犬）"));
        varietyList.add(new NameBean("湖畔梗"));
        varietyList.add(new NameBean("史其派克犬（比利时小牧羊犬）"));
        varietyList.add(new NameBean("杰克罗素梗（杰克罗赛尔梗）"));
        varietyList.add(new NameBean("威尔士梗"));
        varietyList.add(new NameBean("西帕基犬"));
        varietyList.add(new NameBean("曼彻斯特梗"));
        varietyList.add(new NameBean("凯恩梗"));
        varietyList.add(new NameBean("玩具猎狐梗"));
        varietyList.add(new NameBean("玩具曼彻斯特犬"));
        varietyList.add(new NameBean("捷克梗（波希米亚梗）"));
        varietyList.add(new NameBean("短脚毛长身梗"));
        varietyList.add(new NameBean("诺福克梗"));
        // The alias here, 边境梗, is also added earlier as a standalone entry. A search over main
        // names only finds that earlier entry, while a search over the whole string finds both.
        varietyList.add(new NameBean("博得猎狐犬（边境梗）"));
        varietyList.add(new NameBean("锡利哈姆梗"));
        varietyList.add(new NameBean("小型雪纳瑞"));
        varietyList.add(new NameBean("西利哈姆梗"));

        varietyList.add(new NameBean("罗秦犬（劳臣犬、小狮子犬）"));
        varietyList.add(new NameBean("苏赛克斯猎犬"));
        varietyList.add(new NameBean("猴头梗（猴面犬）"));
        varietyList.add(new NameBean("澳大利亚梗（澳洲梗）"));
        varietyList.add(new NameBean("挪威伦德猎犬"));
        varietyList.add(new NameBean("意大利灰狗"));
        varietyList.add(new NameBean("小型斗牛梗"));

        varietyList.add(new NameBean("迷你贝吉格里芬凡丁犬"));
        varietyList.add(new NameBean("骑士查理王小猎犬"));
        varietyList.add(new NameBean("小型葡萄牙波登可犬（葡萄牙猎犬）"));

        varietyList.add(new NameBean("帕尔森罗塞尔梗"));
        varietyList.add(new NameBean("威尔斯梗"));
        varietyList.add(new NameBean("罗威士梗（挪威梗）"));
        varietyList.add(new NameBean("丹迪丁蒙梗"));
        varietyList.add(new NameBean("澳洲梗"));
        // Some aliases are informal short names rather than translations. A text filter that
        // matches on the whole string will therefore also hit these nicknames.
        varietyList.add(new NameBean("西伯利亚雪橇犬（二哈）"));
        varietyList.add(new NameBean("萨摩耶犬（萨摩）"));
        varietyList.add(new NameBean("拉布拉多寻回犬（拉布拉多）"));
        varietyList.add(new NameBean("边境牧羊犬（边牧）"));
        varietyList.add(new NameBean("斗牛犬（老虎狗、牛头犬）"));
        varietyList.add(new NameBean("柴犬"));
        varietyList.add(new NameBean("比利时牧羊犬（特弗伦犬、特武伦犬）"));
        varietyList.add(new NameBean("惠比特犬（惠比特，鞭犬，猎兔犬）"));
        varietyList.add(new NameBean("松狮犬"));
        varietyList.add(new NameBean("苏格兰牧羊犬（苏牧）"));
        varietyList.add(new NameBean("法国斗牛犬（法斗）"));
        varietyList.add(new NameBean("哈利犬（猎兔犬）"));
        varietyList.add(new NameBean("腊肠犬"));
        varietyList.add(new NameBean("英国斗牛犬（英斗）"));
        varietyList.add(new NameBean("可卡犬（英卡，美卡）"));
        varietyList.add(new NameBean("美国爱斯基摩犬"));

        varietyList.add(new NameBean("喜乐蒂牧羊犬（喜乐蒂，设得兰群岛牧羊犬、谢德兰牧羊犬）"));
        varietyList.add(new NameBean("标准雪纳瑞（雪纳瑞）"));
        // Full-width and ASCII brackets are mixed in this list. This string opens with （ but
        // closes with ), so a split that expects the matching full-width close will not find one.
        varietyList.add(new NameBean("斑点犬（斑点)"));
        varietyList.add(new NameBean("澳洲牧牛犬"));
        varietyList.add(new NameBean("万能梗"));
        varietyList.add(new NameBean("比格猎犬（比格）"));
        varietyList.add(new NameBean("贝灵顿梗（罗史卑利犬）"));
        varietyList.add(new NameBean("德国宾莎犬（德国平犬）"));

        varietyList.add(new NameBean("澳大利亚牧羊犬（澳牧）"));
        varietyList.add(new NameBean("英国可卡犬（英卡）"));
        varietyList.add(new NameBean("维兹拉犬"));
        varietyList.add(new NameBean("波利犬（胡犬，普利犬）"));
        varietyList.add(new NameBean("英国跳猎犬（史宾格）"));
        varietyList.add(new NameBean("凯利蓝梗"));
        varietyList.add(new NameBean("古代英国牧羊犬（截尾犬、缺尾犬、无尾牧羊犬）"));
        varietyList.add(new NameBean("斯塔福郡斗牛梗（斯达福）"));
        varietyList.add(new NameBean("澳大利亚牧牛犬（昆士蓝赫勒犬）"));
        varietyList.add(new NameBean("荷兰毛狮犬"));
        varietyList.add(new NameBean("葡萄牙水犬"));
        varietyList.add(new NameBean("澳洲牧羊犬"));
        // The same string is added again further down. Both copies come back as separate items at
        // different indices, and the same holds for 爱尔兰梗.
        varietyList.add(new NameBean("挪威猎鹿犬"));
        varietyList.add(new NameBean("巴仙吉犬"));
        varietyList.add(new NameBean("墨西哥无毛犬"));
        varietyList.add(new NameBean("爱尔兰梗"));
        varietyList.add(new NameBean("美国斯塔福梗"));
        varietyList.add(new NameBean("挪威猎鹿犬"));
        varietyList.add(new NameBean("粗毛柯利犬（粗毛牧羊犬）"));
        varietyList.add(new NameBean("芬兰拉普猎犬"));
        varietyList.add(new NameBean("新斯科舍猎鸭寻猎犬"));
        varietyList.add(new NameBean("比利牛斯牧羊犬（莱布瑞特犬）"));
        varietyList.add(new NameBean("布列塔尼犬"));
        varietyList.add(new NameBean("爱尔兰软毛梗（软毛麦色梗，短毛麦色梗）"));
        varietyList.add(new NameBean("克伦伯犬"));
        varietyList.add(new NameBean("中国沙皮犬（沙皮）"));

        varietyList.add(new NameBean("美国水猎犬"));
        varietyList.add(new NameBean("威尔士跳猎犬"));
        varietyList.add(new NameBean("田野小猎犬（野獚）"));
        varietyList.add(new NameBean("英国猎浣熊犬（猎狐和猎浣熊犬）"));
        varietyList.add(new NameBean("西班牙小猎犬（英式西班牙种小猎犬-英式可卡）"));
        varietyList.add(new NameBean("挪威布哈德犬"));
        varietyList.add(new NameBean("冰岛牧羊犬（冰岛犬）"));
        varietyList.add(new NameBean("波兰低地牧羊犬"));
        varietyList.add(new NameBean("爱尔兰梗"));
        varietyList.add(new NameBean("不列塔尼猎犬"));

        varietyList.add(new NameBean("金毛寻回犬（金毛）"));
        varietyList.add(new NameBean("德国牧羊犬（狼狗、黑背）"));
        varietyList.add(new NameBean("大白熊犬"));

        varietyList.add(new NameBean("卡斯罗"));

        varietyList.add(new NameBean("阿拉斯加雪橇犬（阿拉斯加）"));

        varietyList.add(new NameBean("罗威纳犬"));

        varietyList.add(new NameBean("法老王猎犬"));

        varietyList.add(new NameBean("阿富汗猎犬（阿菲犬）"));

        varietyList.add(new NameBean("圣伯纳犬"));

        // This entry uses ASCII parentheses throughout, so a cut that looks only for （ returns the
        // whole string unchanged.
        varietyList.add(new NameBean("寻血猎犬(圣·休伯特猎犬)"));

        varietyList.add(new NameBean("伯恩山犬"));

        varietyList.add(new NameBean("法国狼犬"));

        varietyList.add(new NameBean("斗牛獒犬"));

        varietyList.add(new NameBean("可蒙犬(克蒙多犬)"));

        varietyList.add(new NameBean("波尔多犬(法国獒、波尔多斗牛犬)"));

        // Here the closing bracket is full-width while the opening one is ASCII. Bracket handling
        // therefore has to accept either form at each end.
        varietyList.add(new NameBean("柯利牧羊犬(苏格兰牧羊犬、喜乐蒂牧羊犬、边境牧羊犬）"));

        varietyList.add(new NameBean("英国猎狐犬（猎狐）"));
        // 威玛犬 appears again later with no alias. An equals check treats the two strings as
        // different because of the bracketed suffix.
        varietyList.add(new NameBean("威玛犬（魏玛犬）"));

        varietyList.add(new NameBean("普罗特猎犬"));

        varietyList.add(new NameBean("巨型雪纳瑞"));

        varietyList.add(new NameBean("美国猎狐犬"));

        varietyList.add(new NameBean("爱尔兰水猎犬"));

        varietyList.add(new NameBean("拳狮犬"));

        varietyList.add(new NameBean("爱尔兰雪达犬"));

        varietyList.add(new NameBean("奇努克犬"));
        varietyList.add(new NameBean("黑褐色浣熊猎犬"));

        varietyList.add(new NameBean("阿根廷杜高犬（杜高）"));

        varietyList.add(new NameBean("罗得西亚脊背犬（猎狮犬）"));

        varietyList.add(new NameBean("大瑞士山地犬"));

        varietyList.add(new NameBean("乞沙比克猎犬"));

        varietyList.add(new NameBean("卡南犬"));

        varietyList.add(new NameBean("维希拉猎犬"));

        varietyList.add(new NameBean("奥达猎犬"));

        varietyList.add(new NameBean("猎水獭犬"));

        varietyList.add(new NameBean("威玛犬"));

        varietyList.add(new NameBean("匈牙利牧羊犬（拖把犬）"));

        varietyList.add(new NameBean("伊比赞猎犬"));

        varietyList.add(new NameBean("比利时特伏丹犬"));

        varietyList.add(new NameBean("戈登雪达犬"));
        varietyList.add(new NameBean("爱尔兰红白雪达犬（赛特犬）"));

        varietyList.add(new NameBean("依比沙猎犬（伊维萨猎犬、伊比桑猎犬）"));
        varietyList.add(new NameBean("卷毛寻回犬"));
        varietyList.add(new NameBean("硬毛指示格里芬犬"));

        varietyList.add(new NameBean("波兰德斯布比野犬"));

        varietyList.add(new NameBean("树丛浣熊猎犬"));

        varietyList.add(new NameBean("布雷猎犬（伯瑞犬、布里牧犬）"));
        varietyList.add(new NameBean("德国硬毛波音达"));
        varietyList.add(new NameBean("平毛寻回犬"));
        varietyList.add(new NameBean("红骨猎浣熊犬"));

        varietyList.add(new NameBean("德国短毛波音达"));

        varietyList.add(new NameBean("比利时马林诺斯犬（马犬）"));

        varietyList.add(new NameBean("史毕诺犬"));

        varietyList.add(new NameBean("爱尔兰赛特犬（爱尔兰雪达犬）"));

        varietyList.add(new NameBean("英国塞特犬"));

        // This string and the plain 俄罗斯猎狼犬 added later share a main name but differ in the suffix,
        // so both remain in the list.
        varietyList.add(new NameBean("俄罗斯猎狼犬（波索尔)"));
        varietyList.add(new NameBean("藏獒"));

        varietyList.add(new NameBean("秋田犬"));

        varietyList.add(new NameBean("大丹犬"));

        varietyList.add(new NameBean("杜宾犬"));

        varietyList.add(new NameBean("俄罗斯猎狼犬"));

        varietyList.add(new NameBean("爱尔兰猎狼犬"));

        varietyList.add(new NameBean("波音达（指示犬）"));

        varietyList.add(new NameBean("纽芬兰犬"));

        varietyList.add(new NameBean("指示犬"));

        varietyList.add(new NameBean("马士提夫犬"));

        varietyList.add(new NameBean("库瓦兹犬"));

        varietyList.add(new NameBean("马士提夫獒犬"));

        // This is one of the longest strings in the list, with five aliases. Any fixed-width
        // display of the full text may need to truncate or wrap it.
        varietyList.add(new NameBean("东非猎犬（阿拉伯猎犬、猎羚犬、瞪羚猎犬、萨路基犬、萨路基）"));

        varietyList.add(new NameBean("格力犬（灵缇）"));

        varietyList.add(new NameBean("萨路基猎犬"));

        varietyList.add(new NameBean("那不勒斯獒"));

        varietyList.add(new NameBean("苏格兰猎鹿犬"));

        varietyList.add(new NameBean("兰波格犬"));

        varietyList.add(new NameBean("黑俄罗斯梗"));

        // The alias part contains a nested bracket pair. Stopping at the first full-width close
        // bracket would end just after 卡拉巴士, one bracket before the real end of the string.
        varietyList.add(new NameBean("安纳托利亚牧羊犬（康巴柯皮基犬、卡拉巴斯犬、堪尼高犬、安纳托利亚（卡拉巴士）犬）"));
        // The caller receives the concrete ArrayList with every entry added above. It is never
        // null or empty, since all adds run unconditionally before this return.
        return varietyList;

    }

}

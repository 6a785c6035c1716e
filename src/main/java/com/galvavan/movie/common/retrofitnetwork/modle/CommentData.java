/*
 * Carries one page of comments: a total and a maxPage as text, plus ListBean rows. Unlike the
 * other beans in this package, ListBean has setters, so rows can be built or changed in code and
 * not only read.
 */
package com.galvavan.movie.common.retrofitnetwork.modle;

import java.util.List;

public class CommentData {
    /**
     * total and maxPage are independent strings, and neither is computed from list. Parse both
     * before comparing them with the list's size, for example "40" total against 10 rows.
     */
    private String total;
    private String maxPage;
    private List<ListBean> list;

    public String getTotal() {
        return total;
    }

    public String getMaxPage() {
        return maxPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String nickname;
        private String avatar;
        private String content;
        private String addtime;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }
    }
}

/*
 * Carries one page of stars as ListBean rows with id, name and pic, plus maxPage as text.
 */
package com.galvavan.movie.common.retrofitnetwork.modle;

import java.util.List;

public class ActorData {
    private String maxPage;
    private List<ListBean> list;

    public String getMaxPage() {
        return maxPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String name;
        /**
         * The image field is called pic here, while ActicityStarData.OtherActorBean, which also
         * has id and name, calls it img.
         */
        private String pic;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }
    }
}

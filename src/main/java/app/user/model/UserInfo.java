/*
 * Data holder for a user profile with value semantics. equals compares all fourteen fields in
 * declaration order, and hashCode mixes the same fields, so instances with equal fields hash
 * alike. The second constructor fills in defaults for the fields whose bits are set in a mask and
 * then delegates to the main constructor, which rejects a null userSupa or userName.
 */
package app.user.model;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class UserInfo {
   /**
    * Fields are public and writable, so changing one after an instance is used as a hash key
    * changes its hashCode.
    */
   public String userSupa;
   public String userName;
   public String avatarUrl;
   public boolean hasIdentify;
   public int followState;
   public int followers;
   public int following;
   public Integer sex;
   public String insAccount;
   public boolean isSelf;
   public int actifacts;
   public int materials;
   public int likes;
   public List<Object> inRanking;

   public final String getAvatarUrl() {
      return this.avatarUrl;
   }

   public final String getUserName() {
      return this.userName;
   }
   
   public final String getUserSupa() {
      return this.userSupa;
   }

   /**
    * userSupa and userName go through Intrinsics.checkNotNullParameter with their names before assignment.
    * Every other field takes any value, including null.
    */
   public UserInfo(String userSupa, String userName, String avatarUrl, boolean hasIdentify, int followState, int followers, int following, Integer sex, String insAccount, boolean isSelf, int actifacts, int materials, int likes, List<Object> inRanking) {
      Intrinsics.checkNotNullParameter(userSupa, "userSupa");
      Intrinsics.checkNotNullParameter(userName, "userName");
      this.userSupa = userSupa;
      this.userName = userName;
      this.avatarUrl = avatarUrl;
      this.hasIdentify = hasIdentify;
      this.followState = followState;
      this.followers = followers;
      this.following = following;
      this.sex = sex;
      this.insAccount = insAccount;
      this.isSelf = isSelf;
      this.actifacts = actifacts;
      this.materials = materials;
      this.likes = likes;
      this.inRanking = inRanking;
   }

   /**
    * Each set mask bit replaces one argument with its default: 4 avatarUrl null, 8 hasIdentify
    * false, 16 followState 2, 32 followers 0, 64 following 0, 128 sex null, 256 insAccount null,
    * 512 isSelf false, 1024 actifacts 0, 2048 materials 0, 4096 likes 0, 8192 inRanking null. Bits
    * 1 and 2 are not read, so userSupa and userName always come from the arguments. For example,
    * mask 48 (16 + 32) gives followState 2 and followers 0 and takes everything else as passed;
    * marker is not read.
    */
   public UserInfo(String userSupa, String userName, String avatarUrl, boolean hasIdentify, int followState, int followers, int following, Integer sex, String insAccount, boolean isSelf, int actifacts, int materials, int likes, List inRanking, int mask, DefaultConstructorMarker marker) {
      this(userSupa, userName, (mask & 4) != 0 ? null : avatarUrl, (mask & 8) != 0 ? false : hasIdentify, (mask & 16) != 0 ? 2 : followState, (mask & 32) != 0 ? 0 : followers, (mask & 64) != 0 ? 0 : following, (mask & 128) != 0 ? null : sex, (mask & 256) != 0 ? null : insAccount, (mask & 512) != 0 ? false : isSelf, (mask & 1024) != 0 ? 0 : actifacts, (mask & 2048) != 0 ? 0 : materials, (mask & 4096) != 0 ? 0 : likes, (mask & 8192) != 0 ? null : inRanking);
   }

   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof UserInfo)) {
         return false;
      } else {
         UserInfo other = (UserInfo)o;
         // Nullable fields go through Intrinsics.areEqual, which treats two nulls as equal, while
         // primitives compare with != and the first mismatch returns false.
         if (!Intrinsics.areEqual(this.userSupa, other.userSupa)) {
            return false;
         } else if (!Intrinsics.areEqual(this.userName, other.userName)) {
            return false;
         } else if (!Intrinsics.areEqual(this.avatarUrl, other.avatarUrl)) {
            return false;
         } else if (this.hasIdentify != other.hasIdentify) {
            return false;
         } else if (this.followState != other.followState) {
            return false;
         } else if (this.followers != other.followers) {
            return false;
         } else if (this.following != other.following) {
            return false;
         } else if (!Intrinsics.areEqual(this.sex, other.sex)) {
            return false;
         } else if (!Intrinsics.areEqual(this.insAccount, other.insAccount)) {
            return false;
         } else if (this.isSelf != other.isSelf) {
            return false;
         } else if (this.actifacts != other.actifacts) {
            return false;
         } else if (this.materials != other.materials) {
            return false;
         } else if (this.likes != other.likes) {
            return false;
         } else {
            // inRanking is compared with the list's own equals, so lists with equal elements in
            // the same order match.
            return Intrinsics.areEqual(this.inRanking, other.inRanking);
         }
      }
   }

   public int hashCode() {
      // userSupa and userName are hashed without a null check, relying on the constructor's
      // non-null check.
      int result = this.userSupa.hashCode();
      result = result * 31 + this.userName.hashCode();
      // Each step multiplies the running value by 31 and adds the next field's hash: null fields
      // add 0, booleans add 1 or 0, ints add themselves, and int overflow simply wraps.
      int fieldHash = this.avatarUrl == null ? 0 : this.avatarUrl.hashCode();
      result = (result * 31 + fieldHash) * 31;
      int flag = this.hasIdentify ? 1 : 0;

      result = (result + flag) * 31 + this.followState;
      result = result * 31 + this.followers;
      result = result * 31 + this.following;
      fieldHash = this.sex == null ? 0 : this.sex.hashCode();
      // fieldHash takes over as the running total, already multiplied by 31 so that insAccount's
      // hash can be added next.
      fieldHash = (result * 31 + fieldHash) * 31;
      String insAccount = this.insAccount;
      int insAccountHash = 0;
      if (insAccount != null) {
         insAccountHash = insAccount.hashCode();
      }

      flag = this.isSelf ? 1 : 0;

      result = (((((fieldHash + insAccountHash) * 31 + flag) * 31 + this.actifacts) * 31 + this.materials) * 31 + this.likes) * 31;
      List<Object> inRanking = this.inRanking;
      int inRankingHash = 0;
      if (inRanking != null) {
         inRankingHash = inRanking.hashCode();
      }

      // inRanking's hash is added last with no further multiply, since it is the final field.
      return result + inRankingHash;
   }

   public String toString() {
      return "UserInfo(userSupa=" + this.userSupa + ", userName=" + this.userName + ", avatarUrl=" + this.avatarUrl + ", hasIdentify=" + this.hasIdentify + ", followState=" + this.followState + ", followers=" + this.followers + ", following=" + this.following + ", sex=" + this.sex + ", insAccount=" + this.insAccount + ", isSelf=" + this.isSelf + ", actifacts=" + this.actifacts + ", materials=" + this.materials + ", likes=" + this.likes + ", inRanking=" + this.inRanking + ")";
   }
}

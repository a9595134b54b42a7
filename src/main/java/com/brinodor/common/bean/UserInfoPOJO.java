/*
 * Holds a user's profile, login token, level, balance and related fields as mutable values with
 * plain accessors. equals and hashCode both cover all eighteen fields, so two objects are equal
 * only when every field matches. Numeric-looking values such as balance and the time fields are
 * strings, and flags such as setPayPassword and ordered are ints that the class does not
 * interpret.
 */
package com.brinodor.common.bean;

import androidx.annotation.NonNull;

import com.brinodor.common.util.ObjectUtils;

import java.io.Serializable;

/**
 * Serializable, so every field, token included, goes into the serialized form.
 */
public class UserInfoPOJO implements Serializable
{
  //用户id
  private long userId;

  //昵称
  private String nickname;

  //头像
  private String logoUrl;

  //账号
  private String account;

  private String summary;

  //登录令牌
  private String token;

  //用户等级
  private int level;

  //等级过期时间
  private String levelExpiredTime;

  //系统时间
  private String systemTimeStamp;

  private int ordered;

  //电话号码
  private String phone;

  //性别
  private String sex;

  //生日
  private String birthday;

  //邮箱地址
  private String email;

  //微信昵称
  private String wxNickName;

  //qq昵称
  private String qqNickName;

  //余额
  private String balance;

  //是否设置支付密码
  private int setPayPassword;

  public String getAccount()
  {
    return account;
  }

  /**
   * Balance is kept as a string; any arithmetic must parse it first.
   */
  public String getBalance()
  {
    return balance;
  }

  public String getBirthday()
  {
    return birthday;
  }

  public String getEmail()
  {
    return email;
  }

  public int getLevel()
  {
    return level;
  }

  /**
   * Expiry time is a string in whatever form it was set; this class neither parses it nor compares
   * it.
   */
  public String getLevelExpiredTime()
  {
    return levelExpiredTime;
  }

  public String getLogoUrl()
  {
    return logoUrl;
  }

  public String getNickname()
  {
    return nickname;
  }

  /**
   * Stored and compared as an int; nothing here gives its values a meaning.
   */
  public int getOrdered()
  {
    return ordered;
  }

  public String getPhone()
  {
    return phone;
  }

  public String getQqNickName()
  {
    return qqNickName;
  }

  /**
   * Held as an int, not a boolean; equals and hashCode compare the raw number.
   */
  public int getSetPayPassword()
  {
    return setPayPassword;
  }

  public String getSex()
  {
    return sex;
  }

  public String getSummary()
  {
    return summary;
  }

  /**
   * System time is a string, separate from levelExpiredTime; the two are never compared here.
   */
  public String getSystemTimeStamp()
  {
    return systemTimeStamp;
  }

  /**
   * Returns the stored token as is; it also takes part in equals, hashCode and toString.
   */
  public String getToken()
  {
    return token;
  }

  public long getUserId()
  {
    return userId;
  }

  public String getWxNickName()
  {
    return wxNickName;
  }

  public void setAccount(String account)
  {
    this.account = account;
  }

  public void setBalance(String balance)
  {
    this.balance = balance;
  }

  public void setBirthday(String birthday)
  {
    this.birthday = birthday;
  }

  public void setEmail(String email)
  {
    this.email = email;
  }

  /**
   * Level is set as given, with no range check.
   */
  public void setLevel(int level)
  {
    this.level = level;
  }

  public void setLevelExpiredTime(String levelExpiredTime)
  {
    this.levelExpiredTime = levelExpiredTime;
  }

  public void setLogoUrl(String logoUrl)
  {
    this.logoUrl = logoUrl;
  }

  public void setNickname(String nickname)
  {
    this.nickname = nickname;
  }

  public void setOrdered(int ordered)
  {
    this.ordered = ordered;
  }

  public void setPhone(String phone)
  {
    this.phone = phone;
  }

  public void setQqNickName(String qqNickName)
  {
    this.qqNickName = qqNickName;
  }

  public void setSetPayPassword(int setPayPassword)
  {
    this.setPayPassword = setPayPassword;
  }

  public void setSex(String sex)
  {
    this.sex = sex;
  }

  public void setSummary(String summary)
  {
    this.summary = summary;
  }

  public void setSystemTimeStamp(String systemTimeStamp)
  {
    this.systemTimeStamp = systemTimeStamp;
  }

  /**
   * Replacing the token changes equality and hash, so two objects for the same user with different
   * tokens are not equal.
   */
  public void setToken(String token)
  {
    this.token = token;
  }

  public void setUserId(long userId)
  {
    this.userId = userId;
  }

  public void setWxNickName(String wxNickName)
  {
    this.wxNickName = wxNickName;
  }

  /**
   * Compares the four primitive fields first with ==, then the fourteen reference fields through
   * ObjectUtils.equal; a different runtime class is never equal.
   */
  @Override
  public boolean equals(Object o)
  {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    UserInfoPOJO that = (UserInfoPOJO) o;
    // The && chain stops at the first mismatch; for example, equal userId but different level
    // returns false before any string is compared.
    return userId == that.userId &&
      level == that.level &&
      ordered == that.ordered &&
      setPayPassword == that.setPayPassword &&
      ObjectUtils.equal(nickname, that.nickname) &&
      ObjectUtils.equal(logoUrl, that.logoUrl) &&
      ObjectUtils.equal(account, that.account) &&
      ObjectUtils.equal(summary, that.summary) &&
      ObjectUtils.equal(token, that.token) &&
      ObjectUtils.equal(levelExpiredTime, that.levelExpiredTime) &&
      ObjectUtils.equal(systemTimeStamp, that.systemTimeStamp) &&
      ObjectUtils.equal(phone, that.phone) &&
      ObjectUtils.equal(sex, that.sex) &&
      ObjectUtils.equal(birthday, that.birthday) &&
      ObjectUtils.equal(email, that.email) &&
      ObjectUtils.equal(wxNickName, that.wxNickName) &&
      ObjectUtils.equal(qqNickName, that.qqNickName) &&
      ObjectUtils.equal(balance, that.balance);
  }

  /**
   * Covers the same eighteen fields as equals, so equal objects hash the same; changing any field
   * through a setter changes the hash.
   */
  @Override
  public int hashCode()
  {
    return ObjectUtils.hash(userId, nickname, logoUrl, account, summary, token,
      level, levelExpiredTime, systemTimeStamp, ordered, phone, sex, birthday,
      email, wxNickName, qqNickName, balance, setPayPassword);
  }

  @NonNull
  @Override
  public String toString()
  {
    // Every field prints, token and balance included, so the output holds everything stored on the
    // object.
    return "UserInfoPOJO{" +
      "userId=" + userId +
      ", nickname='" + nickname + '\'' +
      ", logoUrl='" + logoUrl + '\'' +
      ", account='" + account + '\'' +
      ", summary='" + summary + '\'' +
      ", token='" + token + '\'' +
      ", level=" + level +
      ", levelExpiredTime='" + levelExpiredTime + '\'' +
      ", systemTimeStamp='" + systemTimeStamp + '\'' +
      ", ordered=" + ordered +
      ", phone='" + phone + '\'' +
      ", sex='" + sex + '\'' +
      ", birthday='" + birthday + '\'' +
      ", email='" + email + '\'' +
      ", wxNickName='" + wxNickName + '\'' +
      ", qqNickName='" + qqNickName + '\'' +
      ", balance='" + balance + '\'' +
      ", setPayPassword='" + setPayPassword + '\'' +
      '}';
  }

}
